/*
 * Serializable holder for one value of any type, given to FragmentLauncher alongside the fragment
 * class.
 */
package com.ixdatro.common.util.jump;

import java.io.Serializable;

public class IFragmentParams<T> implements Serializable {
	public T params;

	public IFragmentParams(T params) {
		this.params = params;
	}
}
