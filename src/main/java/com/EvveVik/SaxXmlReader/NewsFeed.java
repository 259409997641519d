/*
 * Wraps a link string and a list of NewsItem entries as an Android Parcelable. writeToParcel packs
 * both into one Bundle under the keys "link" and "newsItems", and the Parcel constructor reads
 * them back by those same keys, so the two methods must change together.
 */
package com.EvveVik.SaxXmlReader;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NewsFeed implements Parcelable {

	private String link;
	private ArrayList<NewsItem> newsItems;

	public static final Creator<NewsFeed> CREATOR = new Creator<NewsFeed>() {

		@Override
		public NewsFeed createFromParcel(Parcel source) {
			return new NewsFeed(source);
		}

		@Override
		public NewsFeed[] newArray(int size) {
			return new NewsFeed[size];
		}
	};

	/**
	 * Public constructor
	 */
	public NewsFeed() {
		super();
		// Starts with an empty list so addNewsItem can append without a null check.
		newsItems = new ArrayList<NewsItem>();
	}

	/**
	 * Constructor used for parcelable
	 * 
	 * @param src
	 */
	public NewsFeed(Parcel src) {
		// The NewsItem class loader lets the Bundle rebuild the parcelled NewsItem entries.
		Bundle bndl = src.readBundle(NewsItem.class.getClassLoader());
		link = bndl.getString("link");
		newsItems = bndl.getParcelableArrayList("newsItems");
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bndl = new Bundle();

		bndl.putString("link", link);
		bndl.putParcelableArrayList("newsItems", newsItems);

		// write bundle to parcel
		dest.writeBundle(bndl);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Appends to the current list, which may be one installed by setNewsItems.
	 */
	void addNewsItem(NewsItem item) {
		newsItems.add(item);
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public ArrayList<NewsItem> getNewsItems() {
		return newsItems;
	}

	public void setNewsItems(ArrayList<NewsItem> newsItems) {
		this.newsItems = newsItems;
	}

}
