/*
 * Interface with no methods, so implementing it adds nothing to a class.
 */
package com.welletec.android.library;

public interface Marker
{
}
