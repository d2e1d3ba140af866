// Stand-in for XUI's dialog button ids.
package com.xuexiang.xui.widget.dialog.materialdialog;

public enum DialogAction { POSITIVE, NEUTRAL, NEGATIVE }
