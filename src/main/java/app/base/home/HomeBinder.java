package app.base.home;

/** Data binding mapper of a module without layouts of its own; like the others it defers to its dependencies. */
public class HomeBinder extends app.lib.recycler.DataBinderMapperImpl {
}
