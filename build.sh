set -e
java -jar /usr/share/java/ivy.jar -retrieve "target/lib/[artifact]-[revision].[ext]"
npm i --no-save @capacitor/android@6.2.1
cap=node_modules/@capacitor/android/capacitor/src/main
for f in target/lib/*.aar; do
  d=${f%.aar}
  unzip -qo $f -d $d
  [ -d $d/res ] && res="$res -S $d/res"
  pkgs="$pkgs:$(grep -Po 'package="\K[^"]*' $d/AndroidManifest.xml)"
done
sed -i 's/<id /<item type="id" /' target/lib/*/res/values/values.xml
mkdir -p target/gen
aapt package -f -m -J target/gen -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res -S $cap/res $res --auto-add-overlay -I target/lib/android-all-*.jar -F target/app.ap_ --custom-package com.getcapacitor.android --extra-packages ${pkgs#:}
cp=$(ls target/lib/*.jar target/lib/*/classes.jar | tr '\n' :)
javac -d target/classes -cp $cp $(find src $cap/java target/gen -name '*.java')
java -cp target/classes:src/test/resources:$cp org.junit.runner.JUnitCore com.elvemex.utme.MainActivityTest
