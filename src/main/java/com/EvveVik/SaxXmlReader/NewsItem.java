package com.EvveVik.SaxXmlReader;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * One article of a feed. An item without a pubDate is dated when it was read.
 */
public class NewsItem implements Parcelable {

	private String title;
	private String link;
	private String description;
	private String content;
	private String guid;
	private String thumbnail;
	private Date pubDate = new Date();

	public static final Creator<NewsItem> CREATOR = new Creator<NewsItem>() {

		@Override
		public NewsItem createFromParcel(Parcel source) {
			return new NewsItem(source);
		}

		@Override
		public NewsItem[] newArray(int size) {
			return new NewsItem[size];
		}
	};

	public NewsItem() {
		super();
	}

	public NewsItem(Parcel src) {
		title = src.readString();
		link = src.readString();
		description = src.readString();
		content = src.readString();
		guid = src.readString();
		thumbnail = src.readString();
		pubDate = new Date(src.readLong());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(link);
		dest.writeString(description);
		dest.writeString(content);
		dest.writeString(guid);
		dest.writeString(thumbnail);
		dest.writeLong(pubDate.getTime());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getTitle() {
		return title;
	}

	void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	void setLink(String link) {
		this.link = link;
	}

	public String getDescription() {
		return description;
	}

	void setDescription(String description) {
		this.description = description;
	}

	public String getContent() {
		return content;
	}

	void setContent(String content) {
		this.content = content;
	}

	public String getGuid() {
		return guid;
	}

	void setGuid(String guid) {
		this.guid = guid;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public Date getPubDate() {
		return pubDate;
	}

	void setPubDate(Date pubDate) {
		this.pubDate = pubDate;
	}
}
