/*
 * Checked exception whose text is read through getErrorMsg; the superclass message is never set.
 */
package com.solbelor.econquer.Iap;

public class S2SVerifyException extends Exception
{
	private static final long serialVersionUID = -5932959900830462274L;
	private String errorMsg;
	public S2SVerifyException(String errorMsg)
	{
		this.errorMsg = errorMsg;
	}
	public String getErrorMsg()
	{
		return errorMsg;
	}
	
}
