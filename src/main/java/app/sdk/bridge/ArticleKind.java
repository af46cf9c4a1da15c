package app.sdk.bridge;

/** Kinds of ad result records (ArticleInfo.kind). */
public final class ArticleKind {
    public static final int TOKEN_TYPE = 1;

    private ArticleKind() {
    }
}
