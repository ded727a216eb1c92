/*
 * Models a two-level tree: each Breeds entry has an id, a name and a list of Son children, while
 * breedLogs is a flat list of the same Son type. List getters return stored references, while the
 * id and name getters pass through StringUtils.nullStrToEmpty.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class MetalBreedModel extends BaseModel{

	/**
	 * Uses Son, the child type of Breeds, so these entries share the id/name shape of the tree's
	 * leaves.
	 */
	private List<Son> breedLogs;
	
	private List<Breeds> breeds;


	public List<Son> getBreedLogs() {
		return breedLogs;
	}


	public void setBreedLogs(List<Son> breedLogs) {
		this.breedLogs = breedLogs;
	}


	public List<Breeds> getBreeds() {
		return breeds;
	}


	public void setBreeds(List<Breeds> breeds) {
		this.breeds = breeds;
	}


	public class Breeds implements Serializable{
		private String id;
		private String name;
		private List<Son> son;
		
		public String getName() {
			return StringUtils.nullStrToEmpty(name);
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getId() {
			return StringUtils.nullStrToEmpty(id);
		}
		public void setId(String id) {
			this.id = id;
		}
		public List<Son> getSon() {
			return son;
		}
		public void setSon(List<Son> son) {
			this.son = son;
		}
		
	}
	
	public class Son implements Serializable{
		private String id;
		private String name;
		public String getName() {
			return StringUtils.nullStrToEmpty(name);
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getId() {
			return StringUtils.nullStrToEmpty(id);
		}
		public void setId(String id) {
			this.id = id;
		}
		
	}
}
