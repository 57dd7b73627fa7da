// Stand-in for Fabric's Kit: a library Fabric sets up.
package io.fabric.sdk.android;

public abstract class Kit {
}
