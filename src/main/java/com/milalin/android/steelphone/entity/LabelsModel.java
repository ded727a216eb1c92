/*
 * Carries two lists of Labels, channels and labels, each label holding an id, a name and a
 * selection flag that can be toggled locally.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class LabelsModel extends BaseModel implements Serializable{

	private List<Labels> channels;

	private List<Labels> labels;

	public LabelsModel() {
		super();
	}

	/**
	 * The only assignment to labels in this class; there is no setLabels, so the no-argument
	 * constructor leaves it null.
	 */
	public LabelsModel(List<Labels> labels) {
		super();
		this.labels = labels;
	}

	public List<Labels> getChannels() {
		return channels;
	}

	public void setChannels(List<Labels> channels) {
		this.channels = channels;
	}

	public List<Labels> getLabels() {
		return labels;
	}
	public class Labels implements Serializable{

		private String id;

		private String name;

		/**
		 * Starts false; it is changed through setIsSelected, read through isSelected and not set
		 * by the id/name constructor.
		 */
		private boolean isSelected;
		
		

		public Labels() {
			super();
		}

		public Labels(String id, String name) {
			super();
			this.id = id;
			this.name = name;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setIsSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

		public String getId() {
			return StringUtils.nullStrToEmpty(id);
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return StringUtils.nullStrToEmpty(name);
		}

		public void setName(String name) {
			this.name = name;
		}

	}
}
