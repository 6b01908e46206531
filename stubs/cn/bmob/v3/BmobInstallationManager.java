// Stand-in for the Bmob SDK, which no registry serves: one installation id per process.
package cn.bmob.v3;

import java.util.UUID;

public class BmobInstallationManager {

    private static final String INSTALLATION_ID = UUID.randomUUID().toString().replace("-", "");

    public static String getInstallationId() {
        return INSTALLATION_ID;
    }
}
