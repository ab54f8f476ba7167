/*
 * Supplies the SDK configuration; the tests pass a lambda for it.
 */
package core;

import views.SdkConfig;

public interface SdkProvider {

    SdkConfig getSdkConfig();

}
