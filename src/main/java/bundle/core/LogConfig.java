/*
 * Mutable holder of logging options, passed to FrameworkContext to build its Router.
 */
package bundle.core;

import android.app.Application;

/**
 * 日志配置
 */
public class LogConfig {
    public Application application;
    public boolean debug=false;
    public String[] hosts;
    public boolean blockEmptyHost;
    public String defaultScheme;
    public String tag;
    public String[] filterTags = null;
    public boolean printStack = false;
    public String logPath = null;
}
