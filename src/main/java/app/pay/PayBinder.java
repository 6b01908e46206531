package app.pay;

/** Data binding mapper of a module without layouts of its own; like the others it defers to its dependencies. */
public class PayBinder extends app.lib.recycler.DataBinderMapperImpl {
}
