/*
 * Carries one car type, a list of car types and a list of images as a single serializable result.
 * Each accessor stores or returns the reference unchanged.
 */
package com.solvino.qichebaojia.lib.api.data;

import cn.callalin.bitauto.data.CarImageEntity;

import java.io.Serializable;
import java.util.List;

public class CarImageListAllResultEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Nothing requires this car type to appear in cartypeLists; the class keeps no link between
	 * them.
	 */
	private CarSimpleEntity cartype;
	private List<CarSimpleEntity> cartypeLists;
	private List<CarImageEntity> imageLists;
	
	public CarSimpleEntity getCartype() {
		return cartype;
	}
	public void setCartype(CarSimpleEntity cartype) {
		this.cartype = cartype;
	}
	public List<CarSimpleEntity> getCartypeLists() {
		return cartypeLists;
	}
	public void setCartypeLists(List<CarSimpleEntity> cartypeLists) {
		this.cartypeLists = cartypeLists;
	}
	public List<CarImageEntity> getImageLists() {
		return imageLists;
	}
	public void setImageLists(List<CarImageEntity> imageLists) {
		this.imageLists = imageLists;
	}
}
