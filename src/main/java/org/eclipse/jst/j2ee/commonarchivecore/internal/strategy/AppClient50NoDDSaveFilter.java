/*
 * Save filter for application clients, with no members of its own.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.SaveFilter;

public class AppClient50NoDDSaveFilter implements SaveFilter {
}
