/*
 * Plain holder for one folder in the folder grid: its display name, how many images it holds, and
 * the path of the image used as its cover.
 */
package com.ixsarel.kannb.photo.picker;

/**
 * 文件夹
 */
public class ImageFolder {
	/**
	 * 封面路径
	 */
	private String coverPath;

	/**
	 * 文件夹名字
	 */
	private String name;

	/**
	 * 文件夹下图片数
	 */
	private int count;

	public String getCoverPath() {
		return coverPath;
	}

	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
