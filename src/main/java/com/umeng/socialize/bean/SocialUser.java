/*
 * Serializable user record with a sort key whose pinyin's first character becomes the initial used
 * for grouping. isUpdated decides whether another record is newer or different from this one.
 * getInitial reads that initial back as an ASCII letter, '常', or the fallback '符'.
 */
package com.umeng.socialize.bean;

import java.io.Serializable;

public class SocialUser implements Serializable {

	/**
	 * A value of 0 means not yet set. It is filled by setSortKey or lazily by getInitial.
	 */
	public char initial;

	// serialVersionUID
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String shortName;
	private String icon;
	private String link;
	private String url;
	private long time;
	private boolean alive = true;

	private SortKey sortKey;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getShortName() {
		return shortName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public boolean isAlive() {
		return alive;
	}

	public void setAlive(boolean alive) {
		this.alive = alive;
	}

	public SortKey getSortKey() {
		return sortKey;
	}

	/**
	 * pinyin must be non-null and non-empty, or charAt throws. A null sortKey leaves the current
	 * initial unchanged.
	 */
	public void setSortKey(SortKey sortKey) {
		this.sortKey = sortKey;
		if (sortKey != null) {
			this.initial = sortKey.pinyin.charAt(0);
		}
	}

	/**
	 * Checks run in order: later time, changed alive flag, changed name, then a non-null icon that
	 * differs. user.getName() must be non-null. A null icon on user never counts as a change, so
	 * matching time, alive and name with a null icon gives false.
	 */
	public final boolean isUpdated(SocialUser user) {
		boolean isNew = false;
		if (user != null) {
			if (user.getTime() > this.time) {
				isNew = true;
			} else if (user.isAlive() != this.isAlive()) {
				isNew = true;
			} else if (!user.getName().equals(this.name)) {
				isNew = true;
			} else if (user.getIcon() != null && !user.getIcon().equals(this.icon)){
				isNew = true;
			}
		}
		return isNew;
	}

	/**
	 * 获取该条目title的首字母，不是字母或"常"时返回"符"
	 */
	public char getInitial() {
		if (this.initial == 0 && this.sortKey != null) {
			this.initial = sortKey.pinyin.charAt(0);
		}
		char ret = this.initial;
		if (ret != 0 && (('@' < ret && ret < '[') || ('`' < ret && ret < '{')
				|| ret == "常".charAt(0))) {
			;
		} else {
			ret = "符".charAt(0);
		}

		return ret;
	}

	/**
	 * 判断是否与该首字母相等。
	 */
	public boolean matchesInitial(String initial) {
		// Compares the raw field without the lazy fill from sortKey or the '符' fallback. An
		// initial of '3' therefore matches "3" and not "符", and an unset 0 matches no normal
		// string.
		return initial != null && initial.equals(String.valueOf(this.initial));
	}

	public static class SortKey implements Serializable {

		private static final long serialVersionUID = 1L;

		public String name;
		public String pinyin;
	}
}
