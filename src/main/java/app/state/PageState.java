package app.state;

public final class PageState {
}
