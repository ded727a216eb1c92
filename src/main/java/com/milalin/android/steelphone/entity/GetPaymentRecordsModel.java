/*
 * Describes one page of payment records: balance (rest), total (sum), paging values and a list of
 * Inpours entries, each holding payment type, subject, fee, pay time, two trade numbers and an
 * inpour number. rest, sum and pagenum read back as "0" when StringUtils.isEmpty reports them
 * empty, while count, page and size go through StringUtils.nullStrToEmpty. The Inpours getters
 * return their fields unchanged.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.util.List;

public class GetPaymentRecordsModel extends BaseModel {
	public String getRest() {
		// A balance that StringUtils.isEmpty reports empty reads as "0"; getSum and getPagenum
		// follow the same rule.
		return StringUtils.isEmpty(rest) ? "0":rest;
	}

	public void setRest(String rest) {
		this.rest = rest;
	}

	public String getSum() {
		return StringUtils.isEmpty(sum) ? "0":sum;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public String getCount() {
		return StringUtils.nullStrToEmpty(count);
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getPagenum() {
		return StringUtils.isEmpty(pagenum) ? "0":pagenum;
	}

	public void setPagenum(String pagenum) {
		this.pagenum = pagenum;
	}

	public String getPage() {
		return StringUtils.nullStrToEmpty(page);
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getSize() {
		return StringUtils.nullStrToEmpty(size);
	}

	public void setSize(String size) {
		this.size = size;
	}

	/**
	 * 余额
	 */

	private String rest;

	/**
	 * 总充值
	 */
	private String sum;

	/**
	 * 页数
	 */
	private String count;
	/**
	 * 记录数
	 */
	private String pagenum;
	/**
	 * 当前页码
	 */
	private String page;
	/**
	 * 每页数量
	 */
	private String size;
	
	private List<Inpours> inpours;
	public GetPaymentRecordsModel() {
	}
	/**
	 * super() runs the BaseModel no-arg constructor before the list is stored by reference.
	 */
	public GetPaymentRecordsModel(List<Inpours> inpours) {
		super();
		this.inpours = inpours;
	}
	public List<Inpours> getInpours() {
		return inpours;
	}
	public void setInpours(List<Inpours> inpours) {
		this.inpours = inpours;
	}

	public class Inpours {
		private String payType;
		public String getPayType() {
			return payType;
		}
		public void setPayType(String payType) {
			this.payType = payType;
		}
		private String subject;
		public String getSubject() {
			return subject;
		}
		public void setSubject(String subject) {
			this.subject = subject;
		}
		private String totalFee;
		public String getTotalFee() {
			return totalFee;
		}
		public void setTotalFee(String totalFee) {
			this.totalFee = totalFee;
		}
		private String payTime;
		public String getPayTime() {
			return payTime;
		}
		public void setPayTime(String payTime) {
			this.payTime = payTime;
		}
		private String outTradeNO;
		public String getOutTradeNO() {
			return outTradeNO;
		}
		public void setOutTradeNO(String outTradeNO) {
			this.outTradeNO = outTradeNO;
		}
		private String tradeNO;
		public String getTradeNO() {
			return tradeNO;
		}
		public void setTradeNO(String tradeNO) {
			this.tradeNO = tradeNO;
		}
		private String inpourNumber;
		public String getInpourNumber() {
			return inpourNumber;
		}
		public void setInpourNumber(String inpourNumber) {
			this.inpourNumber = inpourNumber;
		}
		/**
		 * Joins the values with no separator between pairs, so subject A and totalFee 10 give
		 * "subject = AtotalFee = 10" followed by the remaining pairs.
		 */
		@Override
		public String toString() {
			return "subject = " +subject+
			"totalFee = "+totalFee+
			"payTime = "+payTime+
			"outTradeNO = "+outTradeNO+
			"tradeNO = "+tradeNO+
			"inpourNumber = "+inpourNumber;
					
		}
		/**
		 * Returns the enclosing model's list through GetPaymentRecordsModel.this, so every Inpours
		 * of one model sees the same list, including the entry itself.
		 */
		public List<GetPaymentRecordsModel.Inpours> getInpours() {
			return GetPaymentRecordsModel.this.inpours;
		}
	}
}
