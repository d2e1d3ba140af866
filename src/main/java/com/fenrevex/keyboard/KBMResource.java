/*
 * Looks up Android resource ids by name, using reflection on the app's generated R class.
 * getIdByName returns one int id and getIdsByName returns an int array. Both load packageName +
 * ".R", pick the nested class whose name after "$" equals resourceType, and then read a static
 * field named resourceName from that class.
 */
package com.fenrevex.keyboard;

import android.util.Log;

import com.fort.andJni.JniLib1743413553;

public class KBMResource
{

	/**
	 * 通过反射根据资源名称来获取资源文件ID
	 * 
	 * @param packageName
	 *            对应R类的包路径
	 * @param resourceType
	 *            c参照R类中的内部类名
	 * @param resourceName
	 *            在R类中对应资源的名称
	 * @return 对应资源id， 0者为未找到资源id
	 */
	public static int getIdByName(String packageName, String resourceType, String resourceName)
	{
		int _id = 0;

		try
		{

			// getClasses returns the public nested classes, such as com.app.R$layout; splitting
			// that binary name on "$" and taking index 1 gives "layout", which is compared with
			// resourceType.
			Class<?>[] resArr = Class.forName(packageName + ".R").getClasses();
			Class<?> resClass = null;
			for (int i = 0; i < resArr.length; i++)
			{
				// 通过资源类型字符串来获取对应的资源类
				if (resArr[i].getName().split("\\$")[1].equals(resourceType))
				{
					resClass = resArr[i];
					break;
				}
			}
			// If no nested class matches, resClass stays null and _id stays 0.
			if (resClass != null)
			{
				// The field is static, so the object passed to getInt is ignored. For example,
				// package "com.app", type "id" and name "btn" read com.app.R$id.btn.
				_id = resClass.getField(resourceName).getInt(resClass);
			}
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchFieldException e)
		{
			// Only a missing field is logged. Every failure leaves _id at 0, which callers must
			// read as "not found".
			Log.e("KBMResource", "canot find Resource by name: " + resourceName + " in " + packageName);
			e.printStackTrace();
		}

		return _id;
	}

	/**
	 * 通过反射data数据类型
	 * 
	 * @param packageName
	 * @param resourceType
	 * @param resourceName
	 * @return
	 */
	public static int[] getIdsByName(String packageName, String resourceType, String resourceName)
	{
		int[] _ids = null;

		try
		{

			Class<?>[] resArr = Class.forName(packageName + ".R").getClasses();
			Class<?> resClass = null;
			for (int i = 0; i < resArr.length; i++)
			{
				// 通过资源类型字符串来获取对应的资源类
				if (resArr[i].getName().split("\\$")[1].equals(resourceType))
				{
					resClass = resArr[i];
					break;
				}
			}
			if (resClass != null)
			{

				// The array is returned only when the field value is non-null and is an array, as
				// with styleable entries; otherwise _ids stays null. An array of another element
				// type fails the int[] cast with ClassCastException, and that exception is not
				// caught here.
				if (resClass.getField(resourceName).get(resClass) != null && resClass.getField(resourceName).get(resClass).getClass().isArray())
					_ids = (int[]) resClass.getField(resourceName).get(resClass);
			}
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{

			e.printStackTrace();
		}
		catch (NoSuchFieldException e)
		{

			e.printStackTrace();
		}

		return _ids;
	}

	public KBMResource()
	{
		JniLib1743413553.cV(this, 347);
	}
}
