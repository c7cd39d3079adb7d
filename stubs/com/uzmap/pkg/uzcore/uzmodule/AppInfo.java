/*
 * Stand-in for the host engine's app information holder (the hybrid-app host is not rebuilt here).
 */
package com.uzmap.pkg.uzcore.uzmodule;

public class AppInfo {
}
