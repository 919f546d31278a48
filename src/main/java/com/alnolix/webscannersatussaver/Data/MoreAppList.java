/*
 * Gson model of the app list reply. Gson fills the private fields by reflection, so each field
 * name must match its JSON key exactly, and getters expose the values read-only.
 */
package com.alnolix.webscannersatussaver.Data;

import java.util.List;

/**
 * The more-apps server's answer: {"DATA": [{"name", "icon", "iconInter", "packageName"}, ...]}.
 */
public class MoreAppList {
    /**
     * Stays null when the reply has no DATA key.
     */
    private List<DATum> DATA;

    public List<DATum> getDATA() {
        return DATA;
    }

    /** One app: its name, icon URL, banner (interstitial) image URL and package name. */
    public static class DATum {
        private String name;
        private String icon;
        private String iconInter;
        private String packageName;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getIconInter() {
            return iconInter;
        }

        public String getPackageName() {
            return packageName;
        }
    }
}
