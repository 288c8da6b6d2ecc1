/*
 * Exposes the shared EntryActivity handling under this class name.
 */
package com.zxy.leader.wxapi;

public class WXEntryActivity extends EntryActivity {


}
