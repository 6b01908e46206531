// Stand-in for MT Manager's protector annotation, which no registry serves: an empty marker.
package bin.mt.annotations;

public @interface MTProtector {
}
