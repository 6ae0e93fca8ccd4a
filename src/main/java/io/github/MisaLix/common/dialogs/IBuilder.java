/*
 * Builder contract whose implementations produce a BaseDialog, either shown or only created.
 */
package io.github.MisaLix.common.dialogs;

public interface IBuilder {

	/**
	 * 显示
	 */
	BaseDialog show();

	/**
	 * 创建
	 */
	BaseDialog create();
}
