package Galdavan;

@SuppressWarnings("ALL")
public class StringTransforms {

    /**
     * The base name of a path: what follows its last '/', or the whole path when it has none.
     */
    public static String transform(final String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
