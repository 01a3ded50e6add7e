/*
 * Stand-in for Countly's device id type (obfuscated as a.a.a.a.j, Countly's DeviceId.Type): the
 * kind of device id asked of the Countly stand-in.
 */
package a.a.a.a;

public enum j
{
    ADVERTISING_ID
}
