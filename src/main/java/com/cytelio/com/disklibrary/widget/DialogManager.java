/*
 * Keeps one shared instance that holds a reference to each dialog it has shown, one field per
 * kind: text dialogs with one or two buttons, the input dialog, the checkbox dialog and the
 * loading dialog. Each show method first dismisses and drops the dialog held for its kind, then
 * builds a new one with the caller's context, configures it and shows it. Because the fields hold
 * only the latest dialog, getConfirmText and isTripleButtonDialogShowing read from whichever
 * dialog of that kind was built last, so they must be called while that reference is still held.
 */
package com.cytelio.com.disklibrary.widget;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.text.InputType;
import android.view.View;

import com.cytelio.com.disklibrary.util.Logger;
import com.cytelio.com.disklibrary.widget.dialog.CheckDialog;
import com.cytelio.com.disklibrary.widget.dialog.EditDialog;
import com.cytelio.com.disklibrary.widget.dialog.TextDialog;

/**
 * 功能：自定义dialog管理类
 */
public class DialogManager {
	/**
	 * Created lazily on the first getInstance call and then reused for the life of the process.
	 */
	private static DialogManager instance = null;
	private com.cytelio.com.disklibrary.widget.dialog.ProgressDialog baseDialog;
	private EditDialog confirmDialog;
	private CheckDialog threeButtonDialog;
	private TextDialog twoButtonDialog;
	private com.cytelio.com.disklibrary.widget.dialog.LoadingDialog progressDialog;

	/**
	 * Pre-building confirmDialog means getConfirmText returns text, rather than failing, even
	 * before showConfirmDialog has run.
	 */
	private DialogManager(Context mContext) {
		confirmDialog = new EditDialog(mContext, 2);

	}

	/**
	 * Only the context from the very first call is used, to build the initial EditDialog; later
	 * calls ignore their argument. Dialogs shown afterwards use the context passed to each show
	 * method.
	 */
	public static DialogManager getInstance(Context mContext) {
		if (instance == null) {
			instance = new DialogManager(mContext);
		}
		return instance;
	}

	/**
	 * Dismisses only if showing, then clears the field so a repeated call does nothing; the other
	 * dismiss methods follow the same pattern.
	 */
	public void dismissProgressDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		}
	}

	/**
	 * Show Progress Bar
	 */
	public void showProgressDialog(Context context, String message) {
		// The try covers dismissing, creating and showing. Any exception is passed to the logger
		// and not rethrown, so the caller never sees it, and progressDialog may still point to a
		// dialog whose show() threw.
		try {
			dismissProgressDialog();
			progressDialog = new com.cytelio.com.disklibrary.widget.dialog.LoadingDialog(context, message);
			progressDialog.show();
		} catch (Exception exception) {
			Logger.getFirstInstance().logException(exception);
		}
	}

	/**
	 * 显示只有一个按钮的alertdialog，设置按钮的事件和文字内容
	 *
	 * @param context         上下文
	 * @param title           标题
	 * @param content         提示内容
	 * @param leftButtonText  左侧按钮内容
	 * @param clickLeftButton 左侧按钮点击事件
	 */
	public void showSingleButtonDialog(Context context, String title, String content, String leftButtonText, OnClickListener clickLeftButton) {
		// Single-button, double-button and notice dialogs all share twoButtonDialog, so showing
		// any one of them closes whichever of them is open.
		dismissTwoButtonDialog();
		// 内容的简单文本提示框
		twoButtonDialog = new TextDialog(context, 1);
		twoButtonDialog.getTitleLayout().setVisibility(View.GONE);
		twoButtonDialog.setCancelOnClick(true);
		// 设置内容
		twoButtonDialog.setContentText(content);
		twoButtonDialog.setTitleText("");
		twoButtonDialog.setTitleLabel(title);
		// 左侧按钮的文字和事件处理
		twoButtonDialog.setLeftButton(leftButtonText, clickLeftButton);
		twoButtonDialog.show();
	}

	/**
	 * 显示两个按钮的单行文本类型的alertdialog，两个按钮分别设置事件和文字内容
	 *
	 * @param title           标题
	 * @param context         上下文
	 * @param content         提示内容
	 * @param leftButtonText  左侧按钮内容
	 * @param rightButtonText 右侧
	 * @param clickLeftButton 左侧按钮点击事件
	 * @param clickRightButon 右侧
	 */
	public void showDoubleButtonDialog(Context context, String title, String content, String leftButtonText, String rightButtonText, OnClickListener clickLeftButton, OnClickListener clickRightButon) {
		dismissTwoButtonDialog();
		// 内容的简单文本提示框
		twoButtonDialog = new TextDialog(context, 2);
		twoButtonDialog.getTitleLayout().setVisibility(View.GONE);
		twoButtonDialog.setCancelOnClick(true);
		// 设置内容
		twoButtonDialog.setContentText(content);
		twoButtonDialog.setTitleText("");
		twoButtonDialog.setTitleLabel(title);
		// 左 / 右 按钮的文字和事件处理
		twoButtonDialog.setLeftButton(leftButtonText, clickLeftButton);
		twoButtonDialog.setRightButton(rightButtonText, clickRightButon);
		twoButtonDialog.show();
	}

	/**
	 * 显示有三个按钮的包含checkbox的dialog
	 *
	 * @param context               上下文
	 * @param content               提示内容正文
	 * @param leftButtonText        左侧按钮文字
	 * @param rightButtonText       中间按钮文字
	 * @param rightOfRightButton    右侧按钮文字
	 * @param listenerOfLeftButton  点击左侧按钮时间监听器
	 * @param listenerOfRightButton 点击中间按钮的事件监听器
	 * @param listenerOfRightOfRightButton
	 */
	public void showTripleButtonDialog(Context context, String content, String leftButtonText, String rightButtonText, String rightOfRightButton, OnClickListener listenerOfLeftButton,
									   OnClickListener listenerOfRightButton, OnClickListener listenerOfRightOfRightButton) {
		dismissBaseDialog();
		// 内容的简单文本提示框
		threeButtonDialog = new CheckDialog(context, 3);
		threeButtonDialog.getTitleLayout().setVisibility(View.GONE);
		threeButtonDialog.setCancelOnClick(true);
		// 设置内容
		threeButtonDialog.setContentText(content);
		// 左 / 右 按钮的文字和事件处理
		threeButtonDialog.setLeftButton(leftButtonText, listenerOfLeftButton);
		threeButtonDialog.setRightButton(rightButtonText, listenerOfRightButton);
		threeButtonDialog.setRightOfRightButton(rightOfRightButton, listenerOfRightOfRightButton);
		threeButtonDialog.show();
	}

	/**
	 * 显示输入框提示框
	 *
	 * @param context
	 * @param remindVisiable
	 * @param contentText   显示文字
	 * @param inputExample  默认文本
	 * @param leftButton
	 * @param rightButton
	 * @param listenerOfLeftButton
	 * @param listenerOfRightButton
	 */
	public void showConfirmDialog(Context context, boolean remindVisiable, String contentText, String inputExample, String leftButton, String rightButton,
								  OnClickListener listenerOfLeftButton, OnClickListener listenerOfRightButton) {
		// Replaces the dialog built in the constructor or by an earlier call, so getConfirmText
		// now reads this one.
		dismissConfirmDialog();
		// 初始化确认dialog
		confirmDialog = new EditDialog(context, 2);
		confirmDialog.getTitleLayout().setVisibility(View.GONE);
		confirmDialog.setSubtitleVisible(remindVisiable);
		confirmDialog.setCancelOnClick(true);
		confirmDialog.setHint(inputExample);
		// 设置清除按钮是否显示
		confirmDialog.setClearButtonVisible(false);
		// TYPE_CLASS_TEXT asks for plain single-line text input with no number or password
		// variant.
		confirmDialog.setInputType(InputType.TYPE_CLASS_TEXT);
		// 设置dialog的内容
		confirmDialog.setContentText(contentText);
		// 清除内容上下左右的图标
		confirmDialog.clearDrawables();
		// 设置确认按钮事件
		confirmDialog.setLeftButton(leftButton, listenerOfLeftButton);
		confirmDialog.setRightButton(rightButton, listenerOfRightButton);
		confirmDialog.show();
	}

	/**
	 * confirmDialog is null after dismissConfirmDialog, so read the input before dismissing, for
	 * example inside a button listener.
	 */
	public String getConfirmText() {
		return confirmDialog.getInputText();
	}

	/**
	 * 显示只有一个按钮的公告类型dialog
	 *
	 * @param context          上下文
	 * @param title            标题
	 * @param content          正文内容
	 * @param lefButtonText    左侧按钮内容
	 * @param clickLeftOnClick 左侧按钮点击事件
	 */
	public void showNoticeDialog(Context context, String title, String content, String lefButtonText, OnClickListener clickLeftOnClick) {
		// Configured in the same way as showSingleButtonDialog, and it replaces any text dialog
		// held in twoButtonDialog.
		dismissTwoButtonDialog();
		// 设置标题的公告文本提示框
		twoButtonDialog = new TextDialog(context, 1);
		twoButtonDialog.getTitleLayout().setVisibility(View.GONE);
		twoButtonDialog.setCancelOnClick(true);
		// /设置公告内容
		twoButtonDialog.setContentText(content);
		twoButtonDialog.setTitleText("");
		twoButtonDialog.setTitleLabel(title);
		// 设置左侧按钮内容和事件
		twoButtonDialog.setLeftButton(lefButtonText, clickLeftOnClick);
		twoButtonDialog.show();
	}

	/**
	 * Returns the state of the three-button dialog's checkbox, not whether it is visible;
	 * showTripleButtonDialog must have run first, or threeButtonDialog is null.
	 */
	public boolean isTripleButtonDialogShowing() {
		return threeButtonDialog.isCheckBoxChecked();
	}

	public void dismissConfirmDialog() {
		if (confirmDialog != null) {
			if (confirmDialog.isShowing()) {
				confirmDialog.dismiss();
			}
			confirmDialog = null;
		}
	}

	public void dismissBaseDialog() {
		if (baseDialog != null) {
			if (baseDialog.isShowing()) {
				baseDialog.dismiss();
			}
			baseDialog = null;
		}
	}

	public void dismissTwoButtonDialog() {
		if (twoButtonDialog != null) {
			if (twoButtonDialog.isShowing()) {
				twoButtonDialog.dismiss();
			}
			twoButtonDialog = null;
		}
	}

}
