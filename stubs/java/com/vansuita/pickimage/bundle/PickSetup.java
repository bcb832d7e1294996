// Stand-in for PickImage's PickSetup (no registry serves PickImage); the app only uses the default setup.
package com.vansuita.pickimage.bundle;

/**
 * Holds no options, unlike PickImage's PickSetup.
 */
public class PickSetup {
}
