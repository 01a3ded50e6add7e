package com.welletec.android.library.audiostub;

/**
 * What a MusicSource is told about: the resource that became available or unavailable.
 */
public interface AudioResource
{
}
