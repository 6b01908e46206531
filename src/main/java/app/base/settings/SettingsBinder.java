package app.base.settings;

/** Data binding mapper of a module without layouts of its own; like the others it defers to its dependencies. */
public class SettingsBinder extends app.lib.recycler.DataBinderMapperImpl {
}
