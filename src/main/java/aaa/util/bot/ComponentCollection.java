/*
 * Composite whose only addition is making addComponent public.
 */
package aaa.util.bot;

public final class ComponentCollection extends ComposedComponent {
    @Override
    public void addComponent(Component component) {
        super.addComponent(component);
    }
}
