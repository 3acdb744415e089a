/*
 * Groups the verify permission levels as an enum whose constants carry fixed int codes 0 to 5,
 * read back through getValue.
 */
package com.talvirio.gamesdk.constants;

/**
 * 
 * 契约符号枚举类
 */
public class XhhdType {

	/**
	 * 闲鱼交易验证权限
	 * 
	 */
	public static enum VerifyStatus {
		/**
		 * 不需要验证权限
		 */
		NO_VERIFY(0),
		/**
		 * 登录验证权限
		 */
		LOGIN_VERIFY(1),
		/**
		 * 支付验证权限
		 */
		PAY_VERIFY(2),
		/**
		 * 登录、支付都验证
		 */
		LOGIN_PAY_VERIFY(3),
		/**
		 * 强充验证权限
		 */
		FORCE_PAY_VERIFY(4),
		/**
		 * 强制版本 验证权限
		 */
		MUST_VERIFY(5);

		/**
		 * The code is set once by the constructor and does not depend on ordinal, although the
		 * current codes match declaration order.
		 */
		private int value;

		private VerifyStatus(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
}
