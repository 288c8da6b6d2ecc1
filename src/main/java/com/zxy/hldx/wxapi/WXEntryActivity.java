/*
 * Registers the shared EntryActivity callback handling under this class name.
 */
package com.zxy.hldx.wxapi;

public class WXEntryActivity extends EntryActivity {

}
