/*
 * Holds an image-count result: a total count plus two child lists, one of colour entries and one
 * of image-category entries. The accessors store and return the lists by reference, without
 * copying.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

public class CarImageCountResultEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Primitive int, so an absent count reads 0; nothing checks it against the sizes of the child
	 * lists.
	 */
	private int imageCount;
	
	private List<CarImageColorEntity> colorChildren;
	private List<CarImageCategoryEntity> typeChildren;
	
	public List<CarImageColorEntity> getColorChildren() {
		return colorChildren;
	}
	public void setColorChildren(List<CarImageColorEntity> colorChildren) {
		this.colorChildren = colorChildren;
	}
	public int getImageCount() {
		return imageCount;
	}
	public void setImageCount(int imageCount) {
		this.imageCount = imageCount;
	}
	public List<CarImageCategoryEntity> getTypeChildren() {
		return typeChildren;
	}
	public void setTypeChildren(List<CarImageCategoryEntity> typeChildren) {
		this.typeChildren = typeChildren;
	}

}
