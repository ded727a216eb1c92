/*
 * Holds the market index list, one xpic entry per index with raise, percent, name, alias and value
 * Strings. Each entry getter except getValue passes through StringUtils.nullStrToEmpty, and
 * getValue returns the raw field.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 获取行情指数
 *
 */
public class GetXpicModel extends BaseModel {
	/**
	 * Serialization version id; it only matters if this class is Serializable through BaseModel.
	 */
	private static final long serialVersionUID = 5342317085658572563L;

	private List<xpic> xpic;
	
	public List<xpic> getXpic() {
		return xpic;
	}

	public void setXpic(List<xpic> xpic) {
		this.xpic = xpic;
	}

	/**
	 * A non-static Serializable inner class, so serializing an xpic also writes its hidden
	 * reference to the enclosing GetXpicModel.
	 */
	public class xpic implements Serializable{
		private static final long serialVersionUID = -2415589081976533913L;
		
		public xpic() {
		}
		
		/**
		 * Argument order is raise, name, percent, alias, value, which differs from the order the
		 * fields are declared in, so positional calls must follow this list.
		 */
		public xpic(String raise, String name, String percent, String alias,
				String value) {
			super();
			this.raise = raise;
			this.name = name;
			this.percent = percent;
			this.alias = alias;
			this.value = value;
		}

		private String raise;
	    
		public String getRaise() {
			return StringUtils.nullStrToEmpty(raise);
		}

		public void setRaise(String raise) {
			this.raise = raise;
		}
		
		private String percent;
		

		public String getPercent() {
			return StringUtils.nullStrToEmpty(percent);
		}

		public void setPercent(String percent) {
			this.percent = percent;
		}
		
		private String name;
		

		public String getName() {
			return StringUtils.nullStrToEmpty(name);
		}

		public void setName(String name) {
			this.name = name;
		}
		
		private String alias;
		

		public String getAlias() {
			return StringUtils.nullStrToEmpty(alias);
		}

		public void setAlias(String alias) {
			this.alias = alias;
		}
		
		private String value;

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
}
