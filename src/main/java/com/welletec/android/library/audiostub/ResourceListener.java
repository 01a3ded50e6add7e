/*
 * A MusicSource under another name; it adds no methods of its own.
 */
package com.welletec.android.library.audiostub;

public interface ResourceListener extends MusicSource
{
}
