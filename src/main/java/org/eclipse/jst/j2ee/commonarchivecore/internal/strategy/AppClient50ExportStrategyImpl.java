/*
 * Export strategy for application clients, with no members of its own.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

public class AppClient50ExportStrategyImpl implements ExportStrategy {
}
