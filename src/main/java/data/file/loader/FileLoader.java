/*
 * Wraps the given file object as an ObjectResource by handing it straight to the superclass.
 */
package data.file.loader;

import app.resource.ObjectResource;

public final class FileLoader extends ObjectResource {
    public FileLoader(Object file) {
        super(file);
    }
}
