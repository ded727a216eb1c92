/*
 * Carries one market-quote response: scalar ids and labels for the current table, breed, city,
 * market and topic, a list of price rows (Markets), a list of history time points
 * (HistoryMarkets), and four name/position filter lists for spec, material, place and breed. Every
 * scalar getter except getToastMsg routes its field through StringUtils.nullStrToEmpty. The list
 * getters and all inner-class getters return the stored value unchanged, so a list stays null
 * until its setter runs. All six inner classes are non-static, so each instance is bound to an
 * enclosing GetMarketModel and must be created through one, as in outer.new Markets().
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class GetMarketModel extends BaseModel {
	/**
	 * Serialization version id; it only matters if this class is Serializable through BaseModel,
	 * and changing it stops earlier serialized forms from loading.
	 */
	private static final long serialVersionUID = 662859666325278789L;
	private String toastMsg;
	/**
	 * 当前表名称
	 */
	private String tableName;

	public String getTableName() {
		return StringUtils.nullStrToEmpty(tableName);
	}
	
/**
 * 时间震撼提示
 */
	public String getToastMsg() {
		// Returns the raw field, so unlike the other scalar getters here it can hand back null
		// when nothing or null was set.
		return toastMsg;
	}

	public void setToastMsg(String toastMsg) {
		this.toastMsg = toastMsg;
	}
	/**
	 * 行情时间
	 */
	private String marketTime;

	public String getMarketTime() {
		return StringUtils.nullStrToEmpty(marketTime);
	}

	public void setMarketTime(String marketTime) {
		this.marketTime = marketTime;
	}

	/**
	 * 是否增加走势图
	 */
	private String isHasChart;

	public void setIsHasChart(String isHasChart) {
		this.isHasChart = isHasChart;
	}

	public String getIsHasChart() {
		// The chart flag is kept as a String, so callers compare its text value rather than test a
		// boolean.
		return StringUtils.nullStrToEmpty(isHasChart);
	}

	/**
	 * 当前品种名称
	 */
	private String breedName;

	public void setBreedName(String breedName) {
		this.breedName = breedName;
	}

	public String getBreedName() {
		return StringUtils.nullStrToEmpty(breedName);
	}

	/**
	 * 当前话题Id *
	 */
	private String topicId;

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getTopicId() {
		return StringUtils.nullStrToEmpty(topicId);
	}

	/**
	 * 市场名称
	 */
	private String cityName;

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityName() {
		return StringUtils.nullStrToEmpty(cityName);
	}

	/**
	 * 当前品种ID
	 */
	private String breedId;

	public void setBreedId(String breedId) {
		this.breedId = breedId;
	}

	public String getBreedId() {
		return StringUtils.nullStrToEmpty(breedId);
	}

	/**
	 * 回复数量
	 */
	private String replyNum;

	public void setReplyNum(String replyNum) {
		this.replyNum = replyNum;
	}

	public String getReplyNum() {
		return StringUtils.nullStrToEmpty(replyNum);
	}

	/**
	 * 表Id
	 */
	private String tableId;

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	public String getTableId() {
		return StringUtils.nullStrToEmpty(tableId);
	}

	/**
	 * 城市ID
	 */
	private String cityId;

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityId() {
		return StringUtils.nullStrToEmpty(cityId);
	}

	/**
	 * 市场ID
	 */
	private String marketId;

	public void setMarketId(String marketId) {
		this.marketId = marketId;
	}

	public String getMarketId() {
		return StringUtils.nullStrToEmpty(marketId);
	}

	/**
	 * 价格表
	 */
	private List<Markets>  markets;
	
	/**
	 * Stores the caller's list reference as is, so later changes to that list show through
	 * getMarkets.
	 */
	public void setMarkets(List<Markets> markets) {
		this.markets = markets;
	}
		/**
		 * Returns the stored list itself, which is null until setMarkets has been called.
		 */
		public List<Markets> getMarkets() {
			return markets;
		}

		/**
		 * One price row of the table: material, breed, spec, place, average price, rise/fall and a
		 * note, all raw Strings whose getters may return null. As a non-static inner class it
		 * holds a hidden reference to its enclosing GetMarketModel, and serialization writes that
		 * reference along with the row.
		 */
		public class Markets implements Serializable {
	private String tableId;
				/**
			 * 表名称
			 */
	
	private String tableName;
	public void setTableId(String tableId) {
		this.tableId = tableId;
	}
	public String getTableId() {
		return tableId;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public String getTableName() {
		return tableName;
	}
		/**
		 * 备注
		 */
		private String note;
		
		public void setNote(String note) {
			this.note = note;
		}

		public String getNote() {
			return note;
		}
		
		/**
		 * 材质
		 */
		private String material;

		public void setMaterial(String material) {
			this.material = material;
		}

		public String getMaterial() {
			return material;
		}
		
		/**
		 * 均价
		 */
		private String price;
		
		public void setPrice(String price) {
			this.price = price;
		}

		public String getPrice() {
			return price;
		}
		
		/**
		 * 涨跌幅
		 */
		private String raise;
		
		public void setRaise(String raise) {
			this.raise = raise;
		}
		public String getRaise() {
			return raise;
		}
		
		/**
		 * 产地
		 */
		private String place;
		
		public void setPlace(String place) {
			this.place = place;
		}

		public String getPlace() {
			return place;
		}
		
		/**
		 * 品种
		 */
		private String breed;
		
		public void setBreed(String breed) {
			this.breed = breed;
		}

		public String getBreed() {
			return breed;
		}
		
		/**
		 * 规格
		 */
		private String spec;
		
		public void setSpec(String spec) {
			this.spec = spec;
		}

		public String getSpec() {
			return spec;
		}
		
		/**
		 * Builds a debug string by reflection: each field from getClass().getFields() is appended
		 * as name=value followed by a newline and a comma, then the last comma is cut and the text
		 * is wrapped in the simple class name and brackets. Example: one public field x holding 5
		 * gives "x=5\n," in the loop, trimmed to "Markets[x=5\n]".
		 */
		@Override
		public String toString() {
			String str = "";
			Field[] fields = this.getClass().getFields();
			for (Field field : this.getClass().getFields()) {
				try {
					str += field.getName() + "=" + field.get(this) + "\n,";
				} catch (Exception e) {
					// A field whose value cannot be read is left out, and the rest of the listing
					// still gets built.
					continue;
				}
			}

			// The length check uses the array fetched before the loop; when it is empty, str is
			// still empty and the result is just "Markets[]".
			str = getClass().getSimpleName()
					+ "["
					+ ((fields.length == 0) ? str : str.substring(0,
							str.length() - 1)) + "]";
			return str;
		}
	}
		
		/**
		 * One point of the history series, with a time stamp (marketTime1), a time (marketTime)
		 * and a market id, all returned exactly as set; its toString repeats the reflective
		 * pattern of Markets.toString.
		 */
		public class HistoryMarkets implements Serializable{
			/**
			* 时间戳
			*/
			
	private String marketTime1;
			
			public void setMarketTime1(String marketTime1) {
				this.marketTime1 = marketTime1;
			}
			public String getMarketTime1() {
				return marketTime1;
			}
			/**
			* 时间
			*/
			
	private String marketTime;
			
			
	public void setMarketTime(String marketTime) {
				this.marketTime = marketTime;
			}
			public String getMarketTime() {
				return marketTime;
			}
 /**
  * 市场 ID
  */
	private String marketId;


			public void setMarketId(String marketId) {
				this.marketId = marketId;
			}
			public String getMarketId() {
				return marketId;
			}
			 @Override
				public String toString() {
					String str = "";
					Field[] fields = this.getClass().getFields();
					for (Field field : this.getClass().getFields()) {
						try {
							str += field.getName() + "=" + field.get(this) + "\n,";
						} catch (Exception e) {
							continue;
						}
					}

					str = getClass().getSimpleName()
							+ "["
							+ ((fields.length == 0) ? str : str.substring(0,
									str.length() - 1)) + "]";
					return str;
				}
		}
		
		/**
  * 时间
  */
	private List<HistoryMarkets>  historyMarkets;
	
	/**
	 * History points are kept by reference, and getHistoryMarkets returns null until this setter
	 * has run.
	 */
	public void setHistoryMarkets(List<HistoryMarkets> historyMarkets) {
		this.historyMarkets = historyMarkets;
	}
		public List<HistoryMarkets> getHistoryMarkets() {
			return historyMarkets;
		}
		
		/**
		 * One choice in the spec filter list, a name plus a position String; MaterialFilter,
		 * PlaceFilter and BreedFilter below have the same shape and the same reflective toString,
		 * differing only in which list of the model holds them.
		 */
		public class SpecFilter{

			/**
			 * 名称
			 */
			private String name;
			
			public void setName(String name) {
				this.name = name;
			}
			public String getName() {
				return name;
			}
			
			/**
			 * 版本
			 */
			private String position;

			public void setPosition(String position) {
				this.position = position;
			}
			public String getPosition() {
				return position;
			}
			
			@Override
			public String toString() {
				String str = "";
				Field[] fields = this.getClass().getFields();
				for (Field field : this.getClass().getFields()) {
					try {
						str += field.getName() + "=" + field.get(this) + "\n,";
					} catch (Exception e) {
						continue;
					}
				}

				str = getClass().getSimpleName()
						+ "["
						+ ((fields.length == 0) ? str : str.substring(0,
								str.length() - 1)) + "]";
				return str;
			}
			
			
		}
		
	    /**
		 * 规格
		 */
		private List<SpecFilter>  specFilter;
		
		/**
		 * Like the other list setters, keeps the given reference; getSpecFilter returns that same
		 * object.
		 */
		public void setSpecFilter(List<SpecFilter> specFilter) {
			this.specFilter = specFilter;
		}
		  public List<SpecFilter> getSpecFilter() {
				return this.specFilter;
			}

		  /**
		   * Material filter entry, laid out exactly like SpecFilter.
		   */
		  public class MaterialFilter{

				/**
				 * 名称
				 */
				private String name;
				
				public void setName(String name) {
					this.name = name;
				}
				public String getName() {
					return name;
				}
				
				/**
				 * 版本
				 */
				private String position;

				public void setPosition(String position) {
					this.position = position;
				}
				public String getPosition() {
					return position;
				}
				@Override
				public String toString() {
					String str = "";
					Field[] fields = this.getClass().getFields();
					for (Field field : this.getClass().getFields()) {
						try {
							str += field.getName() + "=" + field.get(this) + "\n,";
						} catch (Exception e) {
							continue;
						}
					}

					str = getClass().getSimpleName()
							+ "["
							+ ((fields.length == 0) ? str : str.substring(0,
									str.length() - 1)) + "]";
					return str;
				}
				
				
			}
			
		    /**
			 * 材质
			 */
			private List<MaterialFilter>  materialFilter;
			
			public void setMaterialFilter(List<MaterialFilter> materialFilter) {
				this.materialFilter = materialFilter;
			}
			  public List<MaterialFilter> getMaterialFilter() {
					return this.materialFilter;
				}
				
				 /**
				  * Place filter entry, laid out exactly like SpecFilter.
				  */
				 public class PlaceFilter{

					/**
					 * 名称
					 */
					private String name;
					
					public void setName(String name) {
						this.name = name;
					}
					public String getName() {
						return name;
					}
					
					/**
					 * 版本
					 */
					private String position;

					public void setPosition(String position) {
						this.position = position;
					}
					public String getPosition() {
						return position;
					}
					@Override
					public String toString() {
						String str = "";
						Field[] fields = this.getClass().getFields();
						for (Field field : this.getClass().getFields()) {
							try {
								str += field.getName() + "=" + field.get(this) + "\n,";
							} catch (Exception e) {
								continue;
							}
						}

						str = getClass().getSimpleName()
								+ "["
								+ ((fields.length == 0) ? str : str.substring(0,
										str.length() - 1)) + "]";
						return str;
					}
					
					
				}
				
			    /**
				 * 产地
				 */
				private List<PlaceFilter>  placeFilter;
				
				public void setPlaceFilter(List<PlaceFilter> placeFilter) {
					this.placeFilter = placeFilter;
				}
				  public List<PlaceFilter> getPlaceFilter() {
						return this.placeFilter;
					}
					  
					/**
					 * Breed filter entry, laid out exactly like SpecFilter.
					 */
					public class BreedFilter{
						
						/**
						 * 名称
						 */
						private String name;
						
						public void setName(String name) {
							this.name = name;
						}
						public String getName() {
							return name;
						}
						
						/**
						 * 版本
						 */
						private String position;

						public void setPosition(String position) {
							this.position = position;
						}
						public String getPosition() {
							return position;
						}
						@Override
						public String toString() {
							String str = "";
							Field[] fields = this.getClass().getFields();
							for (Field field : this.getClass().getFields()) {
								try {
									str += field.getName() + "=" + field.get(this) + "\n,";
								} catch (Exception e) {
									continue;
								}
							}

							str = getClass().getSimpleName()
									+ "["
									+ ((fields.length == 0) ? str : str.substring(0,
											str.length() - 1)) + "]";
							return str;
						}  
					}    
			 /**
				 * 品种
				 */
				private List<BreedFilter>  breedFilter;

				
				public void setBreedFilter(List<BreedFilter> breedFilter) {
				this.breedFilter = breedFilter;
		}
				  public List<BreedFilter> getBreedFilter() {
						return this.breedFilter;
					}
				  
				  /**
				   * Outer version of the reflective toString, titled GetMarketModel; because
				   * getFields lists only public fields, it shows none of the private scalars or
				   * lists declared here, only public fields inherited from BaseModel if it has
				   * any.
				   */
				  @Override
					public String toString() {
						String str = "";
						Field[] fields = this.getClass().getFields();
						for (Field field : this.getClass().getFields()) {
							try {
								str += field.getName() + "=" + field.get(this) + "\n,";
							} catch (Exception e) {
								continue;
							}
						}

						str = getClass().getSimpleName()
								+ "["
								+ ((fields.length == 0) ? str : str.substring(0,
										str.length() - 1)) + "]";
						return str;
					}
}
