/*
 * Holds the list of logged breed queries, each a BreedLogs entry with an id and a breed name, both
 * read through StringUtils.nullStrToEmpty; getBreedLogs returns the stored list, which is null
 * until set.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.util.List;

/**
 * Title: 获取品种查询类别<br>
 */
public class GetSelectBreedLogModel extends BaseModel {

	/**
	 * breedLogs
	 */
	private List<BreedLogs> breedLogs;

	public List<BreedLogs> getBreedLogs() {
		return breedLogs;
	}

	public void setBreedLogs(List<BreedLogs> breedLogs) {
		this.breedLogs = breedLogs;
	}

	/**
	 * Non-static, so entries are created from a model instance.
	 */
	public class BreedLogs {

		private String id;

		public String getId() {
			return StringUtils.nullStrToEmpty(id);
		}

		public void setId(String id) {
			this.id = id;
		}

		/**
		 * 品种名称
		 */
		private String name;

		public String getName() {
			return StringUtils.nullStrToEmpty(name);
		}

		public void setName(String name) {
			this.name = name;
		}
	}

}
