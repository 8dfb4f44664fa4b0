// Stand-in for ML Kit's com.google.mlkit.common.model.RemoteModel (ML Kit is not served on Maven
// Central): a model that would be downloaded, named by its language.
package com.google.mlkit.common.model;

public abstract class RemoteModel {
}
