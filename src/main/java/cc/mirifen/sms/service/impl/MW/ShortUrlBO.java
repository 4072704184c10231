/*
 * Holds the request fields for a short-URL job: the template id, the signature list, the dynamic
 * parameters, the show count, the expiry and the aim code type. An instance is filled either
 * through setters after the no-argument constructor, or through the chained Builder, whose build()
 * passes itself to the copying constructor. The two paths start from different defaults, so a
 * field left unset can end up with different values.
 */
package cc.mirifen.sms.service.impl.MW;

import java.util.List;

public class ShortUrlBO {
	/**
	 * 模版白鲸的ID
	 */
	private String tplId;
	/**
	 * 签名数组
	 */
	private List<String> smsSigns;
	/**
	 * 动态参数列表
	 */
	private List<ShortUrlParam> paramList;

	/**
	 * 总显示次数
	 */
	private Integer showTimes = 2;
	/**
	 * 	有效期至
	 */
	private Integer expireTimes = 7;

	/**
	 *
	 *  目标码类型
	 */
	private Integer aimCodeType = 2;

	public Integer getAimCodeType() {
		return aimCodeType;
	}

	public void setAimCodeType(Integer aimCodeType) {
		this.aimCodeType = aimCodeType;
	}

	public Integer getExpireTimes() {
		return expireTimes;
	}

	public void setExpireTimes(Integer expireTimes) {
		this.expireTimes = expireTimes;
	}

	public Integer getShowTimes() {
		return showTimes;
	}

	public void setShowTimes(Integer showTimes) {
		this.showTimes = showTimes;
	}

	public List<String> getSmsSigns() {
		return smsSigns;
	}

	public void setSmsSigns(List<String> smsSigns) {
		this.smsSigns = smsSigns;
	}

	public void setTplId(String tplId) {
		this.tplId = tplId;
	}

	public String getTplId() {
		return tplId;
	}

	public List<ShortUrlParam> getParamList() {
		return paramList;
	}

	public void setParamList(List<ShortUrlParam> paramList) {
		this.paramList = paramList;
	}

	/**
	 * Keeps the field initialiser values: showTimes 2, expireTimes 7 and aimCodeType 2.
	 */
	public ShortUrlBO() {}

	/**
	 * Copies every builder field as it is, nulls included, and keeps the same list references, so
	 * later changes to those lists show through both objects.
	 */
	public ShortUrlBO(Builder builder) {
		this.tplId = builder.tplId;
		this.smsSigns = builder.smsSigns;
		this.paramList = builder.paramList;
		this.showTimes = builder.showTimes;
		this.expireTimes = builder.expireTimes;
		this.aimCodeType = builder.aimCodeType;
	}


	/**
	 * Unlike the outer class, showTimes here has no initialiser, so build() without setShowTimes
	 * gives null rather than 2; expireTimes 7 and aimCodeType 2 match.
	 */
	public static class Builder {

		/**
		 * 模版白鲸的ID
		 */
		private String tplId;
		/**
		 * 签名数组
		 */
		private List<String> smsSigns;
		/**
		 * 动态参数列表
		 */
		private List<ShortUrlParam> paramList;

		/**
		 * 总显示次数
		 */
		private Integer showTimes;
		/**
		 * 	有效期至
		 */
		private Integer expireTimes = 7;


		/**
		 *
		 *  目标码类型
		 */
		private Integer aimCodeType = 2;


		public Builder setAimCodeType(Integer aimCodeType) {
			this.aimCodeType = aimCodeType;
			return this;
		}

		public Builder setExpireTimes(Integer expireTimes) {
			this.expireTimes = expireTimes;
			return this;
		}

		public Builder setParamList(List<ShortUrlParam> paramList) {
			this.paramList = paramList;
			return this;
		}

		public Builder setShowTimes(Integer showTimes) {
			this.showTimes = showTimes;
			return this;
		}

		public Builder setSmsSigns(List<String> smsSigns) {
			this.smsSigns = smsSigns;
			return this;
		}

		public Builder setTplId(String tplId) {
			this.tplId = tplId;
			return this;
		}

		/**
		 * Each call makes a new ShortUrlBO from the builder's current values, so the same builder
		 * can be reused for further builds.
		 */
		public ShortUrlBO build() {
			return new ShortUrlBO(this);
		}
	}
}
