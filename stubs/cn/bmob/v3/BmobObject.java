// Stand-in for the Bmob SDK, which no registry serves: the base of a table's row objects.
package cn.bmob.v3;

import java.io.Serializable;

public class BmobObject implements Serializable {
}
