/*
 * Subclass of BaseStartupTask that adds no members or overrides.
 */
package d.f.a.startup;

import app.selfie.core.base.lifecycle.BaseStartupTask;

public class StartupTaskBase extends BaseStartupTask {}
