/*
 * Holds the list of sub-product specs for a market, each entry pairing a spec name with its subId;
 * both entry getters pass through StringUtils.nullStrToEmpty, while getSpecs returns the stored
 * list, which is null until set.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.util.List;

public class GetMarketSpecModel extends BaseModel {

	/**
	 * 子品名
	 */
	private List<Specs> specs;

	public void setSpecs(List<Specs> specs) {
		this.specs = specs;
	}

	public List<Specs> getSpecs() {
		return specs;
	}

	public class Specs {
		/**
		 * 名称
		 */
		private String spec;

		public void setSpec(String spec) {
			this.spec = spec;
		}

		public String getSpec() {
			return StringUtils.nullStrToEmpty(spec);
		}

		/**
		 * SubId
		 */
		private String subId;

		public void setSubId(String subId) {
			this.subId = subId;
		}

		public String getSubId() {
			return StringUtils.nullStrToEmpty(subId);
		}
	}
}
