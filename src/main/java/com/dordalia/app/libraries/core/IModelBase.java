/*
 * Empty marker interface with no members, for model types to implement.
 */
package com.dordalia.app.libraries.core;

public interface IModelBase {
}
