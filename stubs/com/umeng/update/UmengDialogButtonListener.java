/*
 * Stand-in for the Umeng update SDK's dialog listener (a service that is not rebuilt here).
 */
package com.umeng.update;

public interface UmengDialogButtonListener {
	void onClick(int status);
}
