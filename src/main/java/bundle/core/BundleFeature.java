package bundle.core;

/**
 * 【功能-BundleFeature】& 【管脚-Port】
 */
public abstract class BundleFeature<I,O> {
    public String name;
    public String alias;

    public BundleFeature(String name,String alias){
        this.name = name;
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }

    public String getName() {
        return name;
    }

    /**
     * 【输出】
     */
    public abstract O provide(I input);
}
