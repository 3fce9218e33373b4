// Stand-in for Firebase's ComponentFactory: builds a component's instance from the container.
package components;

import androidx.appcompat.widget.Q1_2;

public interface InstanceFactory {
    Object create(Q1_2 container);
}
