/*
 * Gson model of the cached splash-start config. It holds launch.platform.easyLogin and a
 * config.appkey list of name and appid pairs. Fields are read only through getters, and any part
 * absent from the JSON stays null.
 */
package com.drabetro.cloud.entities;

import java.util.List;

public class SplashStartEntity {

    private Launch launch;
    private Config config;

    public Launch getLaunch() {
        return launch;
    }

    public Config getConfig() {
        return config;
    }

    public static class Launch {

        private Platform platform;

        public Platform getPlatform() {
            return platform;
        }

        public static class Platform {

            /**
             * The test expects this value as the logo image URI; an empty value leaves the logo
             * with no load started.
             */
            private String easyLogin;

            public String getEasyLogin() {
                return easyLogin;
            }
        }
    }

    public static class Config {

        private List<Appkey> appkey;

        public List<Appkey> getAppkey() {
            return appkey;
        }

        public static class Appkey {

            private String name;
            private String appid;

            public String getName() {
                return name;
            }

            public String getAppid() {
                return appid;
            }
        }
    }
}
